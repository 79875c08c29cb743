/*
 * Declares one factory method per config section, each taking the ConfigInstance that the returned
 * parser is bound to. Callers use this facade to get a parser and then call its parse methods on
 * the matching JSON node. Nothing here says whether each call returns a new parser or a shared
 * one.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance

/**
 * **IConfigParser** - Facade for the parsing of the config schema
 */
interface IConfigParser
{
    fun getAdvertisingConfigParser(configInstance: ConfigInstance): IAdvertisingConfigParser
    fun getAppConfigParser(configInstance: ConfigInstance): IAppConfigParser
    fun getArchiveConfigParser(configInstance: ConfigInstance): IArchiveConfigParser
    fun getEditionConfigParser(configInstance: ConfigInstance): IEditionsConfigParser
    fun getEditionRulesParser(configInstance: ConfigInstance): IEditionRulesParser
    fun getFontsConfigParser(configInstance: ConfigInstance): IFontsConfigParser
    fun getKioskConfigParser(configInstance: ConfigInstance): IKioskConfigParser
    fun getMastheadConfigParser(configInstance: ConfigInstance): IMastheadConfigParser
    fun getMenuConfigParser(configInstance: ConfigInstance): IMenuConfigParser
    fun getPortalSettingsConfigParser(configInstance: ConfigInstance): IPortalSettingsConfigParser
    fun getReplicaConfigParser(configInstance: ConfigInstance): IReplicaConfigParser
    // Sections and settings return concrete classes rather than interfaces, so implementations
    // must return those classes or their subclasses.
    fun getSectionsConfigParser(configInstance: ConfigInstance): SectionsConfigParser
    fun getSettingsConfigParser(configInstance: ConfigInstance): SettingsConfigParser
    fun getSubscriptionsConfigParser(configInstance: ConfigInstance): ISubscriptionsConfigParser
    fun getTabsConfigParser(configInstance: ConfigInstance):ITabsConfigParser
    fun getToolbarConfigParser(configInstance: ConfigInstance):IToolbarConfigParser
}
