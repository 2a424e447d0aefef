/*
 * Stand-in for ShareSDK (not served): what a platform keeps of the signed-in user. No user ever
 * signs in through the stand-in (no client app is installed), so the user fields stay null.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    void removeAccount() {
        userId = null;
        userName = null;
        userIcon = null;
        userGender = null;
    }
}
