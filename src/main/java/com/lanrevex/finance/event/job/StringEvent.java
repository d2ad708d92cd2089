/*
 * Carries a single string type in a public field, and the class constants supply the type values.
 * Each constant's value equals its own name, so a received type can be matched with equals against
 * a constant, and a logged type reads the same as the constant that produced it. The constructor
 * accepts any string, whether or not it matches a constant, and also null.
 */
package com.lanrevex.finance.event.job;

public class StringEvent {

    /**
     * Renaming a constant without also changing its value breaks the name-equals-value pattern, so
     * both should change together.
     */
    public static final String REFRESH_USERINFO_ACTION            = "REFRESH_USERINFO_ACTION";
    public static final String REFRESH_INVEST_ACTION              = "REFRESH_INVEST_ACTION";
    public static final String REFRESH_PAYFUND_ACTION             = "REFRESH_PAYFUND_ACTION";
    public static final String REFRESH_WEBVIEW_ACTION             = "REFRESH_WEBVIEW_ACTION";
    public static final String PRODUCT_REFRESH                    = "PRODUCT_REFRESH";
    public static final String PRODUCT_REFRESH_AD                 = "PRODUCT_REFRESH_AD";
    public static final String UPDATE_SURVEY_TYPE                 = "UPDATE_SURVEY_TYPE"; //更新测评风险类型
    public static final String UPDATE_NICKNAME                    = "UPDATE_NICKNAME"; //更新昵称
    public static final String REFRESH_CANSHOW_INVITATION         = "REFRESH_CANSHOW_INVITATION"; //更新显示邀请红包界面
    public static final String MAIN_SELECT_ONE                    = "MAIN_SELECT_ONE";
    public static final String COPY_LINK                          = "COPY_LINK";
    public static final String BIG_PICTURE_DOWNLOAD_DIALOG        = "BIG_PICTURE_DOWNLOAD_DIALOG";
    public static final String DAY_NIGHT_MODE                     = "DAY_NIGHT_MODE";
    public static final String DAY_NIGHT_MODE_TOMAIN              = "DAY_NIGHT_MODE_TOMAIN";
    public static final String TUISONG_MSGTYPE_LOAN               = "TUISONG_MSGTYPE_LOAN";//申购产品详情-显示推送放款
    public static final String USER_MESSAGES_NOTICE               = "USER_MESSAGES_NOTICE";
    public static final String ALL_MSG_READ                       = "ALL_MSG_READ";
    public static final String MY_COLLECT                         = "MY_COLLECT";
    public static final String NEWS_TEXTSIZE_SETTING              = "NEWS_TEXTSIZE_SETTING";


    /**
     * No check is made that type is one of the constants; a receiver comparing with
     * CONSTANT.equals(type) also copes with a null type without throwing.
     */
    public StringEvent(String type) {
        this.type = type;
    }

    /**
     * Public and non-final, so any holder of the event can replace the type after construction.
     */
    public String type;

}
