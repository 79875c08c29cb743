/*
 * Declares Customisations as an empty class with no members or behaviour.
 */
package com.sollario.configlib.model

class Customisations {
}
