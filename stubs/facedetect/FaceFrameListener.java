// Stand-in for the face detection library's facedetect.FaceFrameListener: called with each preview
// frame and the faces found in it.
package facedetect;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public interface FaceFrameListener {
    boolean onFaceFrame(Bitmap bitmap, FaceDetector.Face[] faces);
}
