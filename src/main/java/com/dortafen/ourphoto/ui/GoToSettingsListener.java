package com.dortafen.ourphoto.ui;

import app.dialog.material.AppDialog;
import app.util.common.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared INSTANCE serves every dialog. super(1) matches the single argument of
 * Function1.
 */
public final class GoToSettingsListener extends Lambda implements Function1<AppDialog, Unit> {
   public static final GoToSettingsListener INSTANCE = new GoToSettingsListener();

   public GoToSettingsListener() {
      super(1);
   }

   @Override
   public Unit invoke(AppDialog it) {
      Intrinsics.checkNotNullParameter(it, "it");
      AppSettings.openSettings();
      return Unit.INSTANCE;
   }
}
