/*
 * Returns the configuration for the me page as a plain list of strings.
 */
package com.market.club.bean.result;

import java.util.List;

public class MePageConfigResult extends BaseInforOfResult {
    public List<String> data;
}
