/*
 * Turns a root config JSON object into one ConfigModel by handing each top-level section to its
 * own sub-parser. parse runs the base BasicParser parse, reads mRootJson, and for each key builds
 * a fresh sub-parser through an overridable get...Parser factory, passing the shared
 * configInstance to every one. A subclass can replace the parsing of any single section by
 * overriding that section's factory method. Any Throwable raised while parsing is reported through
 * ReaderManager as a ContentException and the method returns null; a null mRootJson also yields
 * null.
 */
package com.sollario.configlib.parser

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.parser.config.AdvertisingConfigParser
import com.sollario.configlib.parser.config.AppConfigParser
import com.sollario.configlib.parser.config.ArchiveConfigParser
import com.sollario.configlib.parser.config.EditionRulesParser
import com.sollario.configlib.parser.config.EditionsConfigParser
import com.sollario.configlib.parser.config.FontsConfigParser
import com.sollario.configlib.parser.config.IAdvertisingConfigParser
import com.sollario.configlib.parser.config.IAppConfigParser
import com.sollario.configlib.parser.config.IArchiveConfigParser
import com.sollario.configlib.parser.config.IConfigParser
import com.sollario.configlib.parser.config.IEditionRulesParser
import com.sollario.configlib.parser.config.IEditionsConfigParser
import com.sollario.configlib.parser.config.IFontsConfigParser
import com.sollario.configlib.parser.config.IKioskConfigParser
import com.sollario.configlib.parser.config.IMastheadConfigParser
import com.sollario.configlib.parser.config.IMenuConfigParser
import com.sollario.configlib.parser.config.IPortalSettingsConfigParser
import com.sollario.configlib.parser.config.IReplicaConfigParser
import com.sollario.configlib.parser.config.ISubscriptionsConfigParser
import com.sollario.configlib.parser.config.ITabsConfigParser
import com.sollario.configlib.parser.config.IToolbarConfigParser
import com.sollario.configlib.parser.config.KioskConfigParser
import com.sollario.configlib.parser.config.MastheadConfigParser
import com.sollario.configlib.parser.config.MenuConfigParser
import com.sollario.configlib.parser.config.PortalSettingsConfigParser
import com.sollario.configlib.parser.config.ReplicaConfigParser
import com.sollario.configlib.parser.config.SectionsConfigParser
import com.sollario.configlib.parser.config.SettingsConfigParser
import com.sollario.configlib.parser.config.SubscriptionsConfigParser
import com.sollario.configlib.parser.config.TabsConfigParser
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.BasicParser

/**
 * configInstance is open and protected, so a subclass may override the property; parse passes this
 * property, not the constructor argument, to each factory.
 */
open class ConfigParser(protected open val configInstance: ConfigInstance) : BasicParser<ConfigModel>(), IConfigParser {

    /**
     * Each factory builds a new parser on every call and uses only its argument, not the class
     * field. parse calls each factory once per parse, except the toolbar factory, which it calls
     * twice.
     */
    override fun getAppConfigParser(configInstance: ConfigInstance): IAppConfigParser = AppConfigParser(configInstance)

    override fun getAdvertisingConfigParser(configInstance: ConfigInstance): IAdvertisingConfigParser = AdvertisingConfigParser(configInstance)

    override fun getArchiveConfigParser(configInstance: ConfigInstance): IArchiveConfigParser = ArchiveConfigParser(configInstance)

    override fun getEditionRulesParser(configInstance: ConfigInstance): IEditionRulesParser = EditionRulesParser(configInstance)

    override fun getEditionConfigParser(configInstance: ConfigInstance): IEditionsConfigParser = EditionsConfigParser(configInstance)

    override fun getFontsConfigParser(configInstance: ConfigInstance): IFontsConfigParser = FontsConfigParser(configInstance)

    override fun getToolbarConfigParser(configInstance: ConfigInstance): IToolbarConfigParser = ToolbarConfigParser(configInstance)

    override fun getKioskConfigParser(configInstance: ConfigInstance): IKioskConfigParser = KioskConfigParser(configInstance)

    override fun getMastheadConfigParser(configInstance: ConfigInstance): IMastheadConfigParser = MastheadConfigParser(configInstance)

    override fun getMenuConfigParser(configInstance: ConfigInstance): IMenuConfigParser = MenuConfigParser(configInstance)

    override fun getPortalSettingsConfigParser(configInstance: ConfigInstance): IPortalSettingsConfigParser = PortalSettingsConfigParser(configInstance)

    override fun getReplicaConfigParser(configInstance: ConfigInstance): IReplicaConfigParser = ReplicaConfigParser(configInstance)

    /**
     * The sections and settings factories declare concrete parser classes as their return types
     * rather than interfaces, so an override must return those classes or subclasses of them.
     */
    override fun getSectionsConfigParser(configInstance: ConfigInstance): SectionsConfigParser = SectionsConfigParser(configInstance)

    override fun getSettingsConfigParser(configInstance: ConfigInstance): SettingsConfigParser = SettingsConfigParser(configInstance)

    override fun getSubscriptionsConfigParser(configInstance: ConfigInstance): ISubscriptionsConfigParser = SubscriptionsConfigParser(configInstance)

    override fun getTabsConfigParser(configInstance: ConfigInstance): ITabsConfigParser = TabsConfigParser(configInstance)

    /**
     * Returns a ConfigModel, or null when parsing fails or no root JSON is available; position is
     * only forwarded to the base parse.
     */
    override fun parse(input: Any?, position: Int): ConfigModel? {
        try {
            super.parse(input, position)
            // optJSONObject and optJSONArray return null for absent or mistyped values, so each
            // sub-parser receives null for a section that is not there. cache and id use
            // optString, which yields an empty string rather than null. Footer passes false as the
            // second toolbar argument, while header takes parseToolbar's default. The arguments
            // are evaluated in the order listed, and a throw from any sub-parser abandons the
            // whole model.
            mRootJson?.let { rootJson -> return ConfigModel(
                    app = getAppConfigParser(configInstance).parseApp(rootJson.optJSONObject("app")),
                    advertising = getAdvertisingConfigParser(configInstance).parseAdvertising(rootJson.optJSONObject("advertising")),
                    archive = getArchiveConfigParser(configInstance).parseArchive(rootJson.optJSONArray("archive")),
                    cache = rootJson.optString("cache"),
                    editionRules =  getEditionRulesParser(configInstance).parseEditionRules(rootJson.optJSONObject("editionrules")),
                    editions = getEditionConfigParser(configInstance).parseEditions(rootJson.optJSONArray("editions")),
                    fonts = getFontsConfigParser(configInstance).parseFonts(rootJson.optJSONObject("fonts")),
                    footer = getToolbarConfigParser(configInstance).parseToolbar(rootJson.optJSONObject("footer"), false),
                    header = getToolbarConfigParser(configInstance).parseToolbar(rootJson.optJSONObject("header")),
                    id = rootJson.optString("id"),
                    kiosk = getKioskConfigParser(configInstance).parseKiosk(rootJson.optJSONObject("kiosk")),
                    masthead = getMastheadConfigParser(configInstance).parseMasthead(rootJson.optJSONObject("masthead")),
                    menu = getMenuConfigParser(configInstance).parseMenu(rootJson.optJSONObject("menu")),
                    portalSettings =  getPortalSettingsConfigParser(configInstance).parsePortalSettings(rootJson.optJSONObject("portalsettings")),
                    replica = getReplicaConfigParser(configInstance).parseReplica(rootJson.optJSONObject("replica")),
                    sections = getSectionsConfigParser(configInstance).parseSections(rootJson.optJSONArray("sections")),
                    settings = getSettingsConfigParser(configInstance).parseSettings(rootJson.optJSONObject("settings")),
                    tabs = getTabsConfigParser(configInstance).parseTabs(rootJson.optJSONArray("tabs")),
                    subscriptionsConfig = getSubscriptionsConfigParser(configInstance).parseSubscriptions(rootJson.optJSONObject("subscriptions")))

            }

        } catch (t: Throwable) {
            // Catching Throwable means a failure in any one section discards the whole model. The
            // error is tagged with this class's simple name, which for a subclass is the
            // subclass's name.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
        // Reached both after a reported failure and when mRootJson is null.
        return null
    }
}
