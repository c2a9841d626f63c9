/*
 * Fills the five request-builder fields of a GlideCenter instance from Dagger providers. The
 * constructor or create() stores one Provider per field, and injectMembers pulls a value from each
 * provider in turn. It hands each value to the matching static inject method, which assigns that
 * field directly on the instance. The static methods can also be called on their own to set a
 * single field.
 */
package com.belrelix.fivestarcoin.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlideCenter_MembersInjector implements MembersInjector<GlideCenter> {
  private final Provider<RequestBuilder<Drawable>> defaultBuilderProvider;

  private final Provider<RequestBuilder<Drawable>> circleBuilderProvider;

  private final Provider<RequestBuilder<Drawable>> crossFadeBuilderProvider;

  private final Provider<RequestBuilder<Drawable>> circleCrossFadeBuilderProvider;

  private final Provider<RequestBuilder<Bitmap>> bitMapBuilderProvider;

  /**
   * Four of the five providers have the same Drawable type, so only argument position tells them
   * apart; swapping two of them still compiles but wires the wrong builder into the field.
   */
  public GlideCenter_MembersInjector(Provider<RequestBuilder<Drawable>> defaultBuilderProvider,
      Provider<RequestBuilder<Drawable>> circleBuilderProvider,
      Provider<RequestBuilder<Drawable>> crossFadeBuilderProvider,
      Provider<RequestBuilder<Drawable>> circleCrossFadeBuilderProvider,
      Provider<RequestBuilder<Bitmap>> bitMapBuilderProvider) {
    this.defaultBuilderProvider = defaultBuilderProvider;
    this.circleBuilderProvider = circleBuilderProvider;
    this.crossFadeBuilderProvider = crossFadeBuilderProvider;
    this.circleCrossFadeBuilderProvider = circleCrossFadeBuilderProvider;
    this.bitMapBuilderProvider = bitMapBuilderProvider;
  }

  /**
   * Static factory that does the same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<GlideCenter> create(
      Provider<RequestBuilder<Drawable>> defaultBuilderProvider,
      Provider<RequestBuilder<Drawable>> circleBuilderProvider,
      Provider<RequestBuilder<Drawable>> crossFadeBuilderProvider,
      Provider<RequestBuilder<Drawable>> circleCrossFadeBuilderProvider,
      Provider<RequestBuilder<Bitmap>> bitMapBuilderProvider) {
    return new GlideCenter_MembersInjector(defaultBuilderProvider, circleBuilderProvider, 
        crossFadeBuilderProvider, circleCrossFadeBuilderProvider, bitMapBuilderProvider);
  }

  /**
   * Every call asks each provider anew via get(), so whether two GlideCenter instances share a
   * builder depends on how the providers are bound, not on this class.
   */
  @Override
  public void injectMembers(GlideCenter instance) {
    injectDefaultBuilder(instance, defaultBuilderProvider.get());
    injectCircleBuilder(instance, circleBuilderProvider.get());
    injectCrossFadeBuilder(instance, crossFadeBuilderProvider.get());
    injectCircleCrossFadeBuilder(instance, circleCrossFadeBuilderProvider.get());
    injectBitMapBuilder(instance, bitMapBuilderProvider.get());
  }

  /**
   * Each static inject method assigns one field straight onto the instance with no null check, and
   * can be used alone to set just that field.
   */
  public static void injectDefaultBuilder(GlideCenter instance,
      RequestBuilder<Drawable> defaultBuilder) {
    instance.defaultBuilder = defaultBuilder;
  }

  public static void injectCircleBuilder(GlideCenter instance,
      RequestBuilder<Drawable> circleBuilder) {
    instance.circleBuilder = circleBuilder;
  }

  public static void injectCrossFadeBuilder(GlideCenter instance,
      RequestBuilder<Drawable> crossFadeBuilder) {
    instance.crossFadeBuilder = crossFadeBuilder;
  }

  public static void injectCircleCrossFadeBuilder(GlideCenter instance,
      RequestBuilder<Drawable> circleCrossFadeBuilder) {
    instance.circleCrossFadeBuilder = circleCrossFadeBuilder;
  }

  public static void injectBitMapBuilder(GlideCenter instance,
      RequestBuilder<Bitmap> bitMapBuilder) {
    instance.bitMapBuilder = bitMapBuilder;
  }
}
