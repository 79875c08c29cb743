/*
 * Empty Dagger module tied to ViewModelC, exempt from Hilt's install-in check.
 */
package com.calbevel.ink.metro;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module
@DisableInstallInCheck
interface InkApplication_HiltComponents$ViewModelCBuilderModule {}
