package uicomponents.core.network

import android.content.Context

import uicomponents.model.utils.EmbeddedErrorException

import unnamed.StringResourceIds

/**
 * thrown when a GraphQL response carries an embedded error, with message describing server error
 */
class GraphQlException(context: Context, exception: EmbeddedErrorException) :
    MetroException(context, StringResourceIds.server_error, exception)
