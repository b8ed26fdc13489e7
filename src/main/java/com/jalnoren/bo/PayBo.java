package com.jalnoren.bo;

import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ReflectUtil;

/**
 * Billing: the pay plug-in, when the host has registered it in BBPluginManager under its class
 * name. It is called by reflection, so this module needs no compile-time tie to it.
 */
public class PayBo {

    /**
     * Must equal the key the pay plug-in is registered under in BBPluginManager.plugins, its class
     * name.
     */
    private static final String NAME_PAY = "com.jalnoren.plugin.pay.PluginPay";

    public static boolean hasPayPlugin() {
        return BBPluginManager.get().plugins.get(NAME_PAY) != null;
    }

    /**
     * Opens the pay plug-in's screen; from names the place it was opened from.
     */
    public static void showPayActivity(String from) {
        // With no plug-in registered, the call does nothing.
        BBPlugin plugin = BBPluginManager.get().plugins.get(NAME_PAY);
        if (plugin != null) {
            try {
                // A reflection failure is only logged; the caller gets no sign that the screen did
                // not open.
                ReflectUtil.invokeMethod(plugin, "showPayActivity", new Object[]{from});
            } catch (Exception e) {
                LogUtil.e("[PluginPay]showPayActivity() reflect fail!");
            }
        }
    }
}
