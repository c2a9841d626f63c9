/*
 * Singleton-scoped root component built from HttpModule and GlideModule; its bindings fill the
 * @Inject members of GlideCenter and ApiCenter.
 */
package com.belrelix.fivestarcoin.di

import com.belrelix.fivestarcoin.utils.glide.GlideCenter
import com.belrelix.fivestarcoin.utils.network.ApiCenter
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [HttpModule::class, GlideModule::class])
interface AppComponent {

    fun inject(glideCenter: GlideCenter)

    fun inject(apiCenter: ApiCenter)
}
