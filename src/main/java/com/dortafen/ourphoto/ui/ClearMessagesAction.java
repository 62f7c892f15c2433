package com.dortafen.ourphoto.ui;

import app.photo.main.callback.ClearMessagesCoroutine;
import b.a.a.e_2;

import d.a.s0;

import f.a.p.a;

import h.j_2;
import h.n.b.l_2;
import h.n.c.i_2;

/**
 * Holds no state, so the single INSTANCE is reused for every clear-messages dialog.
 */
public final class ClearMessagesAction extends i_2 implements l_2<e_2, j_2>{
  public ClearMessagesAction(){
    super(1);
  }
  public static final  ClearMessagesAction INSTANCE=new ClearMessagesAction();

  @Override
  public j_2 d(e_2 it) {
    a.u(s0.a,null,null,new ClearMessagesCoroutine(null),3, null);
    return j_2.a;
  }

}
