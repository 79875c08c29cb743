/*
 * Empty class with no properties or members, so its instances carry no data.
 */
package uicomponents.model

class EditorialConfiguration
