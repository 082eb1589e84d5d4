package com.sy.shopping.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Runs alias requests against JPush. Each request carries its own sequence number, taken by
 * incrementing {@link #sequence}.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static int sequence = 1;
    private static TagAliasOperatorHelper instance;

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Alias actions only: ACTION_SET sets bean.alias, ACTION_DELETE clears the alias (JPush takes
     * an empty alias as none).
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null || !bean.isAliasAction) {
            return;
        }
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context.getApplicationContext(), bean.alias, null);
                break;
            case ACTION_DELETE:
                JPushInterface.setAlias(context.getApplicationContext(), "", null);
                break;
            default:
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
