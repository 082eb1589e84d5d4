/*
 * Subclasses JPush's JCommonService, adding no behavior of its own.
 */
package com.sy.shopping.push;

import cn.jpush.android.service.JCommonService;

public class PushMessageService extends JCommonService {

    public PushMessageService() {
        super();
    }
}
