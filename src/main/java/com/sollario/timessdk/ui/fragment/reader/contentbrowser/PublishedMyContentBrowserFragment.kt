/*
 * Adds nothing to MyContentBrowserFragment; inherits all its behaviour.
 */
package com.sollario.timessdk.ui.fragment.reader.contentbrowser

class PublishedMyContentBrowserFragment : MyContentBrowserFragment()
