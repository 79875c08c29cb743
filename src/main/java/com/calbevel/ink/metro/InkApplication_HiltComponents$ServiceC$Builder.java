/*
 * Builder through which parent components create the ServiceC subcomponent, extending
 * ServiceComponentBuilder.
 */
package com.calbevel.ink.metro;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

@Subcomponent.Builder
interface InkApplication_HiltComponents$ServiceC$Builder extends ServiceComponentBuilder {
}
