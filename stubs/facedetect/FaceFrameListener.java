// Stand-in for the face detection library's facedetect.FaceFrameListener: called with each preview
// frame (onFrame) and with frames where faces were found (onFaceFrame).
package facedetect;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public interface FaceFrameListener {
    boolean onFaceFrame(Bitmap bitmap, FaceDetector.Face[] faces);

    boolean onFrame(Bitmap bitmap);
}
