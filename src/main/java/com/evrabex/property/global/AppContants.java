/*
 * Shared string keys for push handling: the action put on intents opened from a notification, the
 * key named type, and the message types that JushReceiver compares with a payload's type to choose
 * which screen to open.
 */
package com.evrabex.property.global;

/**
 * Each message-type value is spelled exactly like its constant name and is compared with equals,
 * so it must match the server's type in both case and spelling.
 */
public class AppContants {
    /**
     * 首页message_action
     */
    public static final String MESSAGE_ACTION_INDEX = "MESSAGE_ACTION_INDEX";
    public static final String MESSAGE_KEY = "type";

    /**
     * 新的报修单
     */
    public static final String NEW_REPAIR_ORDER = "NEW_REPAIR_ORDER";

    /**
     * 单子分配或者拒单之后 分配新的员工给游湖
     */
    public static final String SYSTEM_ASSIGN_REPAIR_ORDER = "SYSTEM_ASSIGN_REPAIR_ORDER";

    /**
     * 客服更换维修人员
     */

    public static final String WY_CHANGE_REPAIR_ORDER = "WY_CHANGE_REPAIR_ORDER";
    /**
     * 从已有的维修人员名单里选择一个作为维修人员
     */
    public static final String WY_OLD_CHANGE_REPAIR_ORDER = "WY_OLD_CHANGE_REPAIR_ORDER";

    /**
     * 业主取消报修
     */
    public static final String WY_OWNER_CANCEL_REPAIR_ORDER = "WY_OWNER_CANCEL_REPAIR_ORDER";

    /**
     * 维修人员取消报修
     */
    public static final String WY_REPAIR_EMP_CANCEL_REPAIR_ORDER = "WY_REPAIR_EMP_CANCEL_REPAIR_ORDER";

    /**
     * 维修员取消报修，生活管家Admin账号同意取消报修
     */
    public static final String WY_ADMIN_AGREE_CANCEL_REPAIR_ORDER = "WY_ADMIN_AGREE_CANCEL_REPAIR_ORDER";

    /**
     * 维修员取消报修，生活管家Admin账号拒绝取消报修
     */

    public static final String WY_ADMIN_REFUSE_CANCEL_REPAIR_ORDER = "WY_ADMIN_REFUSE_CANCEL_REPAIR_ORDER";

}
