/*
 * Keeps the signed-in user's account state in one process-wide object, reached through
 * getInstance(). readSharePreference fills it from AppPrefs at startup, decrypting the sensitive
 * fields with DesCryptUtils. writeSharePreference writes the same fields back, encrypting the same
 * set. cleanAccountInfo resets the session fields on logout and then persists the result. Service
 * URLs are kept in pairs, a normal and a "security-" variant. The setters route an incoming URL
 * into one of the pair, and the getters choose between them from the cloud zone and
 * AppGlobals.isBackground. Both persistence methods lock on this instance, so they never
 * interleave with each other.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.g.dialog.AppPrefs;
import com.zendevo.zendevo.util.DesCryptUtils;

public class Account
{

    private String HomePopupURL; //相机首页弹窗接口
    private boolean alexaLink; //alexa是否绑定
    private String pushURL; //消息接口
    /**
     * 基本信息
     */
    private String userName = ""; // 用户名
    private String userId = ""; // 用户ID
    private String openid = ""; // 开放id
    private EFosCloudZone zone = null;// 所在地域
    private String userTag = ""; // 标签

    private String accessToken = "";
    private String refreshToken = "";// 刷新access_token参数
    private String auto_encrypt_key = "";

    /**
     * Starts at 0, but cleanAccountInfo sets it to -1, so a logged-out account reads -1 rather
     * than the initial value.
     */
    private int tokenExpires = 0;

    private boolean isLogin = false; // 是否登陆
    private String storeTag = "";
    private String alexaTag = "";
    private String sign = ""; // 签名
    private String expire = ""; // 过期时间
    private String subsign = "";
    /**
     * The URL fields below come in pairs with their security* counterparts. setUrl, setStoreUrl
     * and setSendMsgUrlSecure fill one of each pair by looking for "security-". The getters then
     * choose between the two, and none of these URLs is written to preferences.
     */
    private String url = "";
    private String securityUrl = "";
    private String sendMsgUrl = "";
    private String sendMsgUrlSecure = "";
    private String securitySendMsgUrl = "";
    private String storeUrl = "";
    private String securityStoreUrl = "";
    private String richMediaUrl = "";
    private String securityRichMediaUrl = "";

    private String alexaUrl = "";
    private String securityAlexaUrl = "";

    /**
     * Starts as "0" and is persisted in plain text; cleanAccountInfo does not reset it.
     */
    private String betaStatus = "0";
    private String countryCode = ""; //国家码

    /**
     * Account
     */
    private String nickName = ""; //昵称
    private String realName = ""; //真实名字
    private int gender = 0;
    private String phoneNo = ""; //电话号码
    private String BindingphoneNo = ""; 
    private String email = ""; // 邮箱
    private String thirdAccount = ""; // 其他第三方

    private String ekv = "";
    private String subToken = "";
    private long serviceSystemTime = 0;  //系统时间
    /**
     * Both flags start at -2, and cleanAccountInfo puts them back to -2. disable_promotion_ad
     * starts at -1 and is not touched by cleanAccountInfo.
     */
    private int isSupport24H = -2;
    private int isSupportCrv = -2;
    private int disable_promotion_ad = -1;
    private String freeChatStoreId = "";

    //是否订阅edm
    private boolean subscribeEdm;

    private String ipCountry = "";  //ip所在国家

    private boolean isSupportSmartService = false;//是否支持智能云服务

    //是否支持解锁功能
    private boolean isEnableUnlock;
    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when AccountInstance is first loaded, on
     * the first call here, and the JVM's class initialization makes that creation thread-safe.
     */
    public static Account getInstance()
    {
        return AccountInstance.INSTANCE;
    }

    /**
     * Resets the session, token, profile, URL and feature fields for logout and then persists
     * them. Fields not listed here, such as userName, betaStatus and BindingphoneNo, keep their
     * current values, and those values are written out together with the cleared ones.
     */
    public void cleanAccountInfo(Context con)
    {
        userId = "";
        openid = "";
        pushURL = "";
        HomePopupURL = "";
        accessToken = "";
        refreshToken = "";
        // Uses -1 here rather than the field's initial 0.
        tokenExpires = -1;
        isLogin = false;
        auto_encrypt_key = "";
        zone = null;
        subsign = "";
        sign = "";
        expire = "";
        nickName = "";
        realName = "";
        gender = 0;
        phoneNo = "";
        countryCode = "";
        email = "";
        thirdAccount = "";
        url = "";
        securityUrl = "";
        sendMsgUrl = "";
        sendMsgUrlSecure = "";
        securitySendMsgUrl = "";
        storeUrl = "";
        securityStoreUrl = "";
        richMediaUrl = "";
        securityRichMediaUrl = "";
        alexaUrl = "";
        securityAlexaUrl = "";
        userTag = "";
        storeTag = "";
        alexaTag = "";
        subToken = "";
        alexaLink = false;
        isSupportSmartService = false;

        isSupport24H = -2;
        isSupportCrv = -2;

        isEnableUnlock = false; // 登出用户置为不可解锁

        ipCountry = "";
        // Writing after the reset stores isLogin as false, so a later readSharePreference returns
        // without loading anything. If con is null, nothing is written and only memory is cleared.
        writeSharePreference(con);
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getAlexaTag()
    {
        return alexaTag;
    }

    public String getAlexaUrl()
    {
        return alexaUrl;
    }

    public String getAutoEncryptKey()
    {
        return auto_encrypt_key;
    }

    public String getBetaStatus()
    {
        return betaStatus;
    }

    public String getBindingphoneNo()
    {
        return BindingphoneNo;
    }
    public String getCountryCode()
    {
        return countryCode;
    }

    public int getDisable_promotion_ad() {
        return disable_promotion_ad;
    }

    public String getEkv()
    {
        return ekv;
    }

    public String getEmail()
    {
        return email;
    }

    public String getExpire()
    {
        return expire;
    }
    
    public String getFreeChatRestoreId() {
        return freeChatStoreId;
    }
    
    public int getGender()
    {
        return gender;
    }

    public String getHomePopupURL()
    {
        return HomePopupURL;
    }

    public boolean getIsLogin()
    {
        return isLogin;
    }

    public int getIsSupport24H()
    {
        return isSupport24H;
    }

    public int getIsSupportCrv()
    {
        return isSupportCrv;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getOpenID()
    {
        return openid;
    }

    public String getPhoneNo()
    {
        return phoneNo;
    }

    public String getPushURL()
    {
        return pushURL;
    }

    public String getRealName()
    {
        return realName;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    /**
     * In the CN zone this always returns richMediaUrl. In any other zone or a null zone, it
     * returns securityRichMediaUrl while the app is in the background and richMediaUrl otherwise.
     * For example, with a non-CN zone and isBackground true, it returns securityRichMediaUrl.
     */
    public String getRichMediaUrl()
    {
        if (zone != null && zone == EFosCloudZone.CN) return richMediaUrl;

        return AppGlobals.isBackground ? securityRichMediaUrl : richMediaUrl;
    }

    public String getSecurityAlexaUrl()
    {
        return  securityAlexaUrl;
    }

    public String getSecurityUrl()
    {
        return securityUrl;
    }

    public String getSendMsgUrl()
    {
        return sendMsgUrl;
    }

    public String getSendMsgUrlSecure()
    {
        // Unlike getUrl, getStoreUrl and getRichMediaUrl, this has no zone check: in the
        // background it returns securitySendMsgUrl even in the CN zone.
        return AppGlobals.isBackground ? securitySendMsgUrl : sendMsgUrlSecure;
    }

    public long getServiceSystemTime()
    {
        return serviceSystemTime;
    }

    public String getSign()
    {
        return sign;
    }

    public String getStoreTag()
    {
        return storeTag;
    }

    public String getStoreUrl()
    {
        // Same rule as getRichMediaUrl: CN always gets storeUrl; otherwise background gets
        // securityStoreUrl and foreground gets storeUrl.
        if (zone != null && zone == EFosCloudZone.CN) return storeUrl;

        return AppGlobals.isBackground ? securityStoreUrl : storeUrl;
    }

    public String getSubToken()
    {
        return subToken;
    }

    public String getSubsign()
    {
        return subsign;
    }

    public String getThirdAccount()
    {
        return thirdAccount;
    }

    public int getTokenExpires()
    {
        return tokenExpires;
    }

    public String getUrl()
    {
        // For example, with zone CN this returns url regardless of isBackground. With a null or
        // other zone, it returns securityUrl in the background and url in the foreground.
        if (zone != null && zone == EFosCloudZone.CN) return url;

        return AppGlobals.isBackground ? securityUrl : url;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserTag()
    {
        return userTag;
    }

    public EFosCloudZone getZone()
    {
        return zone;
    }

    public boolean isAlexaLink()
    {
        return alexaLink;
    }

    public boolean isSubscribeEdm() {
        return subscribeEdm;
    }

    public boolean isSupportSmartService() {
        return isSupportSmartService;
    }

    /**
     * 从SharePreference读取用户账户数据
     *
     * @param prefs
     */
    public void readSharePreference(AppPrefs prefs)
    {
        // Locks on the same monitor as writeSharePreference, so a load cannot see a half-finished
        // write made through this object.
        synchronized (this)
        {
            isLogin = prefs.isLoggedIn();

            // When the stored login flag is false, every field except isLogin keeps its in-memory
            // value.
            if (isLogin)
            {

                // These fields are stored encrypted and decrypted here. The set of encrypted keys
                // must match the ones encrypted in writeSharePreference, or values will be read
                // back as ciphertext or run through decryption twice.
                userId = DesCryptUtils.decrypt(prefs.getSpUserId());
                userName = DesCryptUtils.decrypt(prefs.getSpUsername());

                // An empty decrypted userName cancels the login. isLogin becomes false and the
                // method stops. userId has already been overwritten, but the remaining fields keep
                // their prior values, and DatabaseQueries.loadAccount is not called.
                if (TextUtils.isEmpty(userName))
                {
                    isLogin = false;
                    return;
                }

                openid = DesCryptUtils.decrypt(prefs.getSpOpenId());

                auto_encrypt_key = DesCryptUtils.decrypt(prefs.getAutoEncryptKey());

                accessToken = DesCryptUtils.decrypt(prefs.getAccessToken());
                // refreshToken, tokenExpires, betaStatus, nickname, real name, gender and
                // countryCode are stored in plain text. That mirrors writeSharePreference.
                refreshToken = prefs.getRefreshToken();
                tokenExpires = prefs.getTokenExpires();
                betaStatus = prefs.getBetaStatus();
                nickName = prefs.getAccountNickname();
                realName = prefs.getAccountRealName();
                gender = prefs.getAccountGender();
                email = DesCryptUtils.decrypt(prefs.getAccountEmail());
                thirdAccount = DesCryptUtils.decrypt(prefs.getAccountThirdAccount());
                phoneNo = DesCryptUtils.decrypt(prefs.getAccountPhoneNo());
                BindingphoneNo= DesCryptUtils.decrypt(prefs.getBindingPhoneNo());
                countryCode = prefs.getCountryCode();

                if (!TextUtils.isEmpty(userName))
                {
                    // Unlock is enabled only when the user name stored for unlocking equals the
                    // current userName exactly.
                    isEnableUnlock = prefs.getEnableUnlockUser().equals(userName);
                }

                pushURL = prefs.getPushUrl();
                HomePopupURL = prefs.getHomePopupUrl();
                alexaLink = prefs.isAlexaLink();
                isSupportSmartService = prefs.isSupportSmartService();

                // Called last, after every field is loaded, with the decrypted userId.
                DatabaseQueries.loadAccount(userId);
            }
        }
    }

    public void setAccessToken(String token)
    {
        this.accessToken = token;
    }

    public void setAlexaLink(boolean link)
    {
        this.alexaLink = link;
    }

    public void setAlexaTag(String pAlexatag)
    {
        this.alexaTag = pAlexatag;
    }

    public void setAlexaUrl(String url)
    {
        this.alexaUrl = url;
    }

    public void setAutoEncryptKey(String pAutoEncryptKey)
    {
        this.auto_encrypt_key = pAutoEncryptKey;
    }

    public void setBetaStatus(String pBetaStatus)
    {
        this.betaStatus = pBetaStatus;
    }

    /**
     * 记录绑定的手机号
     *
     * @param phoneNo
     */
    public void setBindingphoneNo(String phoneNo)
    {
        this.BindingphoneNo = phoneNo;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDisable_promotion_ad(int disable_promotion_ad) {
        this.disable_promotion_ad = disable_promotion_ad;
    }

    public void setEkv(String ekv)
    {
        this.ekv = ekv;
    }

    public void setEmail(String pEmail)
    {
        this.email = pEmail;
    }

    public void setEnableUnlock(boolean enableUnlock)
    {
        isEnableUnlock = enableUnlock;
    }

    public void setExpire(String pExpire)
    {
        this.expire = pExpire;
    }
    
    public void setFreeChatRestoreId(String pFreeChatRestoreId) {
        freeChatStoreId = pFreeChatRestoreId;
    }
    
    public void setGender(int pGender)
    {
        this.gender = pGender;
    }

    public void setHomePopupURL(String url)
    {
        this.HomePopupURL = url;
    }

    public void setIsLogin(boolean pIsLogin)
    {
        this.isLogin = pIsLogin;
    }

    public void setIsSupport24H(int isSupport24H)
    {
        this.isSupport24H = isSupport24H;
    }

    public void setIsSupportCrv(int isSupportCrv)
    {
        this.isSupportCrv = isSupportCrv;
    }

    public void setNickName(String pNickName)
    {
        this.nickName = pNickName;
    }

    public void setOpenID(String pOpenID)
    {
        this.openid = pOpenID;
    }

    public void setPhoneNo(String pPhoneNo)
    {
        this.phoneNo = pPhoneNo;
    }

    public void setPushURL(String pushurl)
    {
        this.pushURL = pushurl;
    }

    public void setRealName(String pRealName)
    {
        this.realName = pRealName;
    }

    public void setRefreshToken(String pRefreshToken)
    {
        this.refreshToken = pRefreshToken;
    }

    public void setRichMediaUrl(String richMediaUrl)
    {
        this.richMediaUrl = richMediaUrl;
    }

    public void setSecurityAlexaUrl(String securityAlexaUrl)
    {
        this.securityAlexaUrl = securityAlexaUrl;
    }

    public void setSecurityRichMediaUrl(String securityRichMediaUrl)
    {
        this.securityRichMediaUrl = securityRichMediaUrl;
    }

    public void setSecuritySendMsgUrl(String securitySendMsgUrl)
    {
        this.securitySendMsgUrl = securitySendMsgUrl;
    }

    public void setSecurityStoreUrl(String securityStoreUrl)
    {
        this.securityStoreUrl = securityStoreUrl;
    }

    public void setSecurityUrl(String securityUrl)
    {
        this.securityUrl = securityUrl;
    }

    public void setSendMsgUrl(String sendMsgUrl)
    {
        this.sendMsgUrl = sendMsgUrl;
    }

    public void setSendMsgUrlSecure(String sendMsgUrlSecure)
    {
        // A non-empty value containing "security-" goes to securitySendMsgUrl, leaving
        // sendMsgUrlSecure unchanged. Anything else, including null or "", overwrites
        // sendMsgUrlSecure. Calling this once with each form fills both fields.
        if(!TextUtils.isEmpty(sendMsgUrlSecure) && sendMsgUrlSecure.contains("security-"))
        {
            this.securitySendMsgUrl = sendMsgUrlSecure;
        }
        else this.sendMsgUrlSecure = sendMsgUrlSecure;
    }

    public void setServiceSystemTime(long serviceSystemTime)
    {
        this.serviceSystemTime = serviceSystemTime;
    }

    public void setSign(String pSign)
    {
        this.sign = pSign;
    }

    public void setStoreTag(String storeTag)
    {
        this.storeTag = storeTag;
    }

    public void setStoreUrl(String storeUrl)
    {
        // Same routing as setSendMsgUrlSecure: a value containing "security-" fills
        // securityStoreUrl; otherwise storeUrl is overwritten, even with null or "".
        if(!TextUtils.isEmpty(storeUrl) && storeUrl.contains("security-"))
        {
            this.securityStoreUrl = storeUrl;
        }
        else this.storeUrl = storeUrl;
    }

    public void setSubToken(String subToken)
    {
        this.subToken = subToken;
    }

    public void setSubscribeEdm(boolean subscribeEdm) {
        this.subscribeEdm = subscribeEdm;
    }

    public void setSubsign(String psubsign)
    {
        this.subsign = psubsign;
    }
    public void setSupportSmartService(boolean supportSmartService) {
        isSupportSmartService = supportSmartService;
    }

    public void setThirdAccount(String pThirdAccount)
    {
        this.thirdAccount = pThirdAccount;
    }

    public void setTokenExpires(int pExpires)
    {
        this.tokenExpires = pExpires;
    }

    public void setUrl(String url)
    {
        // A value containing "security-" goes to securityUrl. Anything else, including null or "",
        // replaces url. setSecurityUrl writes securityUrl directly without this check.
        if(!TextUtils.isEmpty(url) && url.contains("security-"))
        {
            securityUrl = url;
        }
        else this.url = url;
    }

    public void setUserId(String pUserId)
    {
        this.userId = pUserId;
    }

    public void setUserName(String pUsername)
    {
        this.userName = pUsername;
    }

    public void setUserTag(String tag)
    {
        this.userTag = tag;
    }

    public void setZone(EFosCloudZone zone)
    {
        this.zone = zone;
    }

    /**
     * 写账户数据到SharePreference
     *
     * @param con
     */
    public void writeSharePreference(Context con)
    {
        // Holds the same lock as readSharePreference, so readers of this object never see a partly
        // applied write.
        synchronized (this)
        {
            // With no Context there is nothing to write to, so the method returns and also skips
            // the isEnableUnlock update below.
            if(null == con) return;

            // Each preference is written through a fresh AppPrefs on the same Context. The fields
            // encrypted here must stay the same set that readSharePreference decrypts.
            new AppPrefs(con).setSpUsername(DesCryptUtils.encrypt(userName));
            new AppPrefs(con).setSpUserId(DesCryptUtils.encrypt(userId));
            new AppPrefs(con).setSpOpenId(DesCryptUtils.encrypt(openid));
            new AppPrefs(con).setAutoEncryptKey(DesCryptUtils.encrypt(auto_encrypt_key));
            new AppPrefs(con).setAccessToken(DesCryptUtils.encrypt(accessToken));
            new AppPrefs(con).setRefreshToken(refreshToken);
            new AppPrefs(con).setTokenExpires(tokenExpires);
            new AppPrefs(con).setLoggedIn(isLogin);
            new AppPrefs(con).setBetaStatus(betaStatus);
            new AppPrefs(con).setAccountNickname(nickName);
            new AppPrefs(con).setAccountRealName(realName);
            new AppPrefs(con).setAccountGender(gender);
            new AppPrefs(con).setAccountEmail(DesCryptUtils.encrypt(email));
            new AppPrefs(con).setAccountThirdAccount(DesCryptUtils.encrypt(thirdAccount));
            new AppPrefs(con).setAccountPhoneNo(DesCryptUtils.encrypt(phoneNo));
            new AppPrefs(con).setBindingPhoneNo(DesCryptUtils.encrypt(BindingphoneNo));
            new AppPrefs(con).setCountryCode(countryCode);

            // Recomputes isEnableUnlock from the stored unlock user name. When userName is empty,
            // the flag keeps its current value.
            if (!TextUtils.isEmpty(userName))
            {
                String enableUser = new AppPrefs(con).getEnableUnlockUser();
                isEnableUnlock = enableUser.equals(userName);
            }

            // These four values are written in plain text. URLs other than pushURL and
            // HomePopupURL, the zone, the tags and the sign fields are not persisted.
            new AppPrefs(con).setPushUrl(pushURL);
            new AppPrefs(con).setHomePopupUrl(HomePopupURL);
            new AppPrefs(con).setAlexaLink(alexaLink);
            new AppPrefs(con).setSupportSmartService(isSupportSmartService);
        }
    }

    /**
     * Holder
     *
     */
    private static class AccountInstance
    {
        /**
         * Created once, when the JVM initializes this holder class.
         */
        private static final Account INSTANCE = new Account();
    }

    /**
     * Private so that getInstance() is the only way to reach an Account.
     */
    private Account()
    {
    }

    public boolean isEnableUnlock() {
        // Requires both the in-memory flag and a fresh AppPrefs read reporting
        // isNewThirdPartyLogin as false. A true from preferences disables unlock even when the
        // flag is set.
        if (!isEnableUnlock) return false;

        AppPrefs appPerfs = new AppPrefs(ZendevoApplication.getInstance());
        return appPerfs.isNewThirdPartyLogin() == false;
    }
}
