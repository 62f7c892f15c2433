/*
 * Clears the stored messages as a coroutine body. Each run gets the message DAO from MyDatabase
 * and runs the statement from its deleteAllStatement field, calling the database's b and c before
 * it and e after it. On both the normal path and the exception path, the same statement object
 * goes back to deleteAllStatement through c, so the DAO can hand it out again on the next call.
 */
package app.callback;

import com.dortafen.ourphoto.db.MyDatabase;

import app.db.dao.MessageDaoImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

@DebugMetadata(c = "com.dortafen.ourphoto.ui.SettingsActivity$onItemClick$1$1$1", f = "SettingsActivity.kt", l = {},
        m = "invokeSuspend")
public final class ClearMessagesAction extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public CoroutineScope scope;

    // Arity 2 matches Function2: the receiver scope plus the completion continuation.
    public ClearMessagesAction(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        final ClearMessagesAction action = new ClearMessagesAction(completion);
        action.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        // A null completion never reaches create; that branch ends in throw null.
        if (completion != null) {
            return ((ClearMessagesAction) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }
        h.n.c.h_2.f("completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the coroutine was resumed with a failure, so nothing is touched after an
        // error.
        ResultKt.throwOnFailure(value);
        MessageDaoImpl messageDao = (MessageDaoImpl) MyDatabase.INSTANCE.messageDao();
        // Runs the shared delete statement in a transaction and releases it afterwards
        messageDao.database.b();
        e.t.a.f.f_2 statement = messageDao.deleteAllStatement.a();
        messageDao.database.c();
        try {
            statement.b();
            messageDao.database.i();
        } catch (Throwable t) {
            messageDao.database.e();
            messageDao.deleteAllStatement.c(statement);
            throw t;
        }
        messageDao.database.e();
        messageDao.deleteAllStatement.c(statement);
        return Unit.INSTANCE;
    }

}
