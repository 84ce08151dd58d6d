package com.zendevo.zendevo.module.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.entity.ThirdLoginInfo;
import com.zendevo.zendevo.log.AppLogger;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in by OAuth 1.0a (twitter4j). login answers with the authorization page address;
 * TwitterLoginWebActivity opens it and keeps the oauth_verifier from the callback address, which
 * requestAccessToken trades for the user's token and profile. Network work runs off the main
 * thread; the listener is called on the main thread.
 */
public class TwitterOAuthHelper {
    private static final String TAG = "TwitterOAuthHelper";
    /** The callback address; TwitterLoginWebActivity closes on any address under it. */
    private static final String CALLBACK_URL = "https://vendor.example/";
    public static String consumerKey = "TWITTER_CONSUMER_KEY_PLACEHOLDER";
    public static String consumerSecret = "TWITTER_CONSUMER_SECRET_PLACEHOLDER";

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Twitter twitter;
    private RequestToken requestToken;

    public TwitterOAuthHelper(Activity activity) {
        this.activity = activity;
        ConfigurationBuilder builder = new ConfigurationBuilder()
                .setOAuthConsumerKey(consumerKey)
                .setOAuthConsumerSecret(consumerSecret);
        twitter = new TwitterFactory(builder.build()).getInstance();
    }

    /**
     * onComplete gets the authorization page address as a String.
     */
    public void login(final LoginListener listener) {
        new Thread(() -> {
            try {
                requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                final String url = requestToken.getAuthenticationURL();
                mainHandler.post(() -> listener.onComplete(url));
            } catch (Exception e) {
                AppLogger.logError(TAG, "request token failed: " + e.getMessage());
                mainHandler.post(() -> listener.onError(e.getMessage()));
            }
        }, TAG).start();
    }

    /**
     * onComplete gets a ThirdLoginInfo of the signed-in user. Without a request token from login
     * this is a cancel.
     */
    public void requestAccessToken(final LoginListener listener, final String verifier) {
        if (requestToken == null) {
            listener.onCancel();
            return;
        }
        new Thread(() -> {
            try {
                twitter.getOAuthAccessToken(requestToken, verifier);
                User user = twitter.verifyCredentials();
                final ThirdLoginInfo info = new ThirdLoginInfo();
                info.openid = String.valueOf(user.getId());
                info.nickname = user.getScreenName();
                info.name = user.getName();
                info.head_img = user.getProfileImageURLHttps();
                mainHandler.post(() -> listener.onComplete(info));
            } catch (Exception e) {
                AppLogger.logError(TAG, "access token failed: " + e.getMessage());
                mainHandler.post(() -> listener.onError(e.getMessage()));
            }
        }, TAG).start();
    }
}
