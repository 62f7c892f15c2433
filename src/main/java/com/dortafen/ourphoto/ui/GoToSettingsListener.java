/*
 * One-argument Kotlin function object used as a dialog button callback. invoke checks that the
 * dialog argument is non-null, calls AppSettings.openSettings and returns Unit, and one shared
 * INSTANCE serves every caller since it holds no state.
 */
package com.dortafen.ourphoto.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import app.util.common.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoToSettingsListener extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
   public static final GoToSettingsListener INSTANCE = new GoToSettingsListener();

   public GoToSettingsListener() {
      // Arity 1 matches the single MaterialDialog parameter of invoke.
      super(1);
   }

   @Override
   public Unit invoke(MaterialDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      AppSettings.openSettings();
      return Unit.INSTANCE;
   }
}
