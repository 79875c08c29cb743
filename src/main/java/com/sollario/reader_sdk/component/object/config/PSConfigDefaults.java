package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

/**
 * Config defaults: the item state that configured items fall back on.
 */
public class PSConfigDefaults implements Serializable {
    public PSConfigItemState defaultsItemState;
}
