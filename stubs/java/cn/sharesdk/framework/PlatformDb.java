/*
 * Stand-in for the sign-in and share SDK: what a platform knows of its signed-in account.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String userName;

    /** A value of the account by its name: the app asks only for the union id, here the account's id. */
    public String get(String key) {
        return "unionid".equals(key) ? userId : null;
    }

    public String exportData() {
        return userId + " " + userName;
    }

    public String getToken() {
        return userId == null ? null : "token-" + userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    void signIn(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
