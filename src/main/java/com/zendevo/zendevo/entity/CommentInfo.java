/*
 * Holds a name with a checked flag, a plain value pair with getters and setters and no other
 * logic.
 */
package com.zendevo.zendevo.entity;

public class CommentInfo {
    private String Name;
    private boolean isCheck;

    public String getName() {
        return Name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setName(String name) {
        Name = name;
    }
}
