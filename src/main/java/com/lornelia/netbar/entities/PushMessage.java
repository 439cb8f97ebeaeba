/*
 * Holds one push notification as a mutable, serializable value: a display time, a title, content,
 * an action with its parameter, unicast and open-state flags, a message id, extra text and an int
 * id. The three constructors fill different subsets of fields. Anything a constructor leaves out
 * keeps its initializer value, so unset strings are empty and the two flags read "no". Setters
 * then change single fields, and toString renders every field, for example for logging.
 */
package com.lornelia.netbar.entities;

import java.io.Serializable;

/**
 * 推送消息实体类
 */

public class PushMessage implements Serializable {

    /**
     * A fixed serial version keeps previously serialized instances readable after the class
     * changes, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 8711368828010083044L;
    /**
     * Holds the showTime constructor argument as a number even though the name starts with str;
     * toString still prints it inside quotes.
     */
    long strTime;
    /**
     * No constructor sets this, so it stays 0 until setmId is called.
     */
    int mId;
    String strTitle ="";
    String strAction ="";
    String strActionParam="";
    String strUnicast = "no";
    String strContent = "";
    String strMsgId = "";
    String strExtra="";
    String strOpenState = "no";





    /**
     * Sets every field except mId and strExtra. Field initializers run before this body, so a null
     * argument replaces the default with null.
     */
    public  PushMessage(String title ,long showTime,String action,String actionParam,String unicast, String content,String msgId, String openState){

        this.strTitle = title;
        this.strTime = showTime;
        this.strAction = action;
        this.strActionParam  = actionParam;
        this.strUnicast = unicast;
        this.strContent = content;
        this.strMsgId = msgId;
        this.strOpenState = openState;



    }

    /**
     * Leaves action, action parameter, message id and extra empty, and unicast at "no".
     */
    public  PushMessage(String title ,String  content ,long showTime, String openState){
        this.strTitle = title;
        this.strTime = showTime;
        this.strContent=content;
        this.strOpenState=openState;



    }
    /**
     * Works like the four-argument form, except that the title also stays empty.
     */
    public  PushMessage(String content ,long showTime, String openState){
        this.strTime = showTime;
        this.strContent=content;
        this.strOpenState=openState;



    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "mId=" + mId +
                ", strTitle='" + strTitle + '\'' +
                ", strTime='" + strTime + '\'' +
                ", strAction='" + strAction + '\'' +
                ", strActionParam='" + strActionParam + '\'' +
                ", strUnicast='" + strUnicast + '\'' +
                ", strContent='" + strContent + '\'' +
                ", strMsgId='" + strMsgId + '\'' +
                ", strExtra='" + strExtra + '\'' +
                ", strOpenState='" + strOpenState + '\'' +
                '}';
    }


        public String getStrOpenstate() {
        return strOpenState;
    }


    public String getStrMsgId() {
        return strMsgId;
    }

    public void setStrMsgId(String strMsgId) {
        this.strMsgId = strMsgId;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public long getStrTime() {
        return strTime;
    }

    public void setStrTime(long strTime) {
        this.strTime = strTime;
    }

    public String getStrAction() {
        return strAction;
    }

    public void setStrAction(String strAction) {
        this.strAction = strAction;
    }

    public String getStrActionParam() {
        return strActionParam;
    }

    public void setStrActionParam(String strActionParam) {
        this.strActionParam = strActionParam;
    }

    public void setStrOpenState(String strOpenState) {
        this.strOpenState = strOpenState;
    }

    public String getStrUnicast() {
        return strUnicast;
    }

    public void setStrUnicast(String strUnicast) {
        this.strUnicast = strUnicast;
    }

    public String getStrExtra() {
        return strExtra;
    }

    public void setStrExtra(String strExtra) {
        this.strExtra = strExtra;
    }


}
