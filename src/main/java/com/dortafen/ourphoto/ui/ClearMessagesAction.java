/*
 * Confirm handler for the clear-messages dialog. A single shared instance, when invoked with the
 * dialog, starts app.callback.ClearMessagesAction as a coroutine in GlobalScope and returns right
 * away without waiting for it.
 */
package com.dortafen.ourphoto.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.GlobalScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearMessagesAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit>{
  public ClearMessagesAction(){
    super(1);
  }
  public static final  ClearMessagesAction INSTANCE=new ClearMessagesAction();

  @Override
  public Unit invoke(MaterialDialog it) {
    // GlobalScope is not bound to any activity, so the launched work keeps running after the
    // dialog and screen close.
    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.callback.ClearMessagesAction(null));
    return Unit.INSTANCE;
  }

}
