package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

/**
 * The template (feed) editions' frame config; the config holds it and hands it on.
 */
public class PSConfigTemplateFrame implements Serializable {
}
