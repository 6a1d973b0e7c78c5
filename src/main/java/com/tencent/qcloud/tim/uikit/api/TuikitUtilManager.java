/*
 * Process-wide holder for mutable settings: the group id list, an in-IM flag, the registered
 * TuikitListener and the client type. The single instance is made lazily by the nested holder
 * class. Each setter stores the given reference as it is.
 */
package com.tencent.qcloud.tim.uikit.api;

import java.util.List;

public class TuikitUtilManager {

    private List<String> groupIdList;
    private boolean isInIM;
    private TuikitListener tuikitListener;
    public static final String TEACHER_CLIENT = "teacher";
    public static final String STUDENT_CLIENT = "student";
    /**
     * Starts as the student value. Only setClientType changes it.
     */
    private String clientType = STUDENT_CLIENT;

    public void setGroupIdList(List<String> groupIds){
        this.groupIdList = groupIds;
    }

    public List<String> getGroupIdList(){
        return this.groupIdList;
    }

    public void setIsInIM(boolean isInIM) {
        this.isInIM = isInIM;
    }

    public boolean getIsInIM(){
        return this.isInIM;
    }

    public static TuikitUtilManager getInstance(){
        return ManagerHolder.tuikitUtilManager;
    }

    /**
     * The JVM runs this class's initialiser on the first getInstance call, so the instance is made
     * then, once.
     */
    private static final class ManagerHolder{
        private static final TuikitUtilManager tuikitUtilManager = new TuikitUtilManager();
    }

    public TuikitListener getTuikitListener() {
        return tuikitListener;
    }

    public void setTuikitListener(TuikitListener tuikitListener) {
        this.tuikitListener = tuikitListener;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * This is an exact string match. A null client type, or any value other than "teacher", gives
     * false.
     */
    public boolean isTeacherClient(){
        return TEACHER_CLIENT.equals(clientType);
    }
}
