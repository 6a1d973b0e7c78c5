/* Stand-in for the Tencent IM SDK (com.tencent.imsdk v2 API); see com.tencent.imsdk.StandInServer. */
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultType;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return 0;
    }

    /** 0 no relation, 1 in my list, 2 in the other's list, 3 both ways */
    public int getResultType() {
        return resultType;
    }
}
