// Stand-in for SimpleAuth's SocialUser: the signed-in account; Serializable, so it travels as an Intent extra.
package com.jaychang.sa;

import java.io.Serializable;

public class SocialUser implements Serializable {
    public String userId;
    public String fullName;
    public String email;

    public SocialUser(String userId, String fullName, String email) {
        this.userId = userId;
        this.fullName = fullName;
        this.email = email;
    }
}
