package com.belsario.mhscdxjcxy;

/**
 * 权限名称配置
 */
public final class PermissionConfig {

    /**
     * jpush的权限设置
     */
    public static final class JPushPermission {
        public static final String jpushMessage = "com.belsario.mhscdxjcxy.permission.JPUSH_MESSAGE";
    }
}
