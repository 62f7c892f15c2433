/*
 * An RxJava observer for one request that shows a loading dialog while it runs, refuses to start
 * without a connected network, and turns the response body into either a success callback or an
 * error message. onSubscribe must come first: it stores the disposable that onCancel later
 * disposes and shows the dialog that onNext and onError close. A status of 200 in the body's JSON
 * sends its "data" string to onSuccess; any other status goes to showError. Subclasses override
 * onSuccess and onNoNetwork to react.
 */
package app.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.blankj.utilcode.util.SPUtils;
import b.d.a.b.q;
import b.d.a.b.w;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.SigninActivity;

import e.b.k.j_2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import okhttp3.ResponseBody;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 显示加载的过程, 并且处理请求中的异常
 **/
public class LoadingObserver implements Observer<Object>, DialogInterface.OnCancelListener {

	/**
	 * Null when built with the no-argument constructor; then no dialog is shown and every dialog
	 * step is skipped.
	 */
	public Dialog loadingDialog;
	/**
	 * Set in onSubscribe and disposed when the user cancels the dialog.
	 */
	public Disposable mDisposable;

	public LoadingObserver(@NotNull Context context) {
		View view = View.inflate(context, R.layout.view_loading, null);
		loadingDialog = new Dialog(context, R.style.DialogTheme);
		loadingDialog.setContentView(view);
		// Outside touches do not close the dialog, so cancelling needs the back key, which reaches
		// onCancel through the listener set in onSubscribe.
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Builds an observer with no dialog, for requests that run without a loading indicator.
	 */
	public LoadingObserver() {
	}

	/**
	 * Nothing to do here, because onNext already closed the dialog.
	 */
	@Override
	public void onComplete() {

	}

	@Override
	public void onSubscribe(@NotNull Disposable d) {
		mDisposable = d;
		NetworkInfo networkInfo = j_2.i_2.S();
		// When the NetworkInfo is null or not connected, the subscription is disposed at once, the
		// dialog is never shown, and onNoNetwork lets a subclass react.
		if (networkInfo != null && networkInfo.isConnected()) {
			if (loadingDialog != null) {
				loadingDialog.show();
				loadingDialog.setOnCancelListener(this);
			}
		} else {
			d.dispose();
			q.e(R.string.unconnected_network);
			onNoNetwork();
		}
	}

	/**
	 * The response must be a ResponseBody whose text is a JSON object with an int "status" and a string
	 * "data". A bad cast or a missing key throws, and the throwable is rethrown unchanged. The
	 * dialog is closed before parsing, so it closes even if parsing fails.
	 */
	@Override
	public void onNext(@NotNull Object responseBody) {
		try {
			ResponseBody body = (ResponseBody) responseBody;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			String json = new String(body.bytes(), StandardCharsets.UTF_8); // 将请求的结果转成 json 数据
			JSONObject jsonObj = new JSONObject(json);
			int status = jsonObj.getInt("status");
			String data = jsonObj.getString("data");
			// For example {"status":200,"data":"x"} calls onSuccess("x"), while
			// {"status":101,"data":""} calls showError(101).
			if (status == 200 ) {
				onSuccess(data);
			} else { // 网络请求失败的, 要获取相关的错误码
				showError(status);
			}
		} catch (Throwable e) {
			// Checked exceptions are passed on unchanged.
			throw sneakyThrow(e);
		}
	}

	@Override
	public void onError(@NotNull Throwable e) {
		// Closes the dialog so a failed request does not leave it on screen, then passes the
		// error's message, which may be null, to q.f.
		if (loadingDialog != null) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
		q.f(e.getMessage());
	}

	/**
	 * Empty hook; subclasses override it to use the "data" string of a successful response.
	 */
	public void onSuccess(String data) {

	}

	/**
	 * Empty hook, called after the subscription has been disposed for lack of a connected network.
	 */
	public void onNoNetwork(){

	}

	/**
	 * Each listed code except 418 looks up the string resource named after it and passes that text
	 * joined to the code to q.d, so 404 gives the e404 text followed by ", 404". Codes not listed
	 * go to q.a with the error_code resource, 1 and the code.
	 */
	public void showError(int errorCode) {
		switch (errorCode) {
			case 101:
				q.d(w.e(
						R.string.e101)+", "+errorCode);
				break;
			case 102:
				q.d(w.e(
						R.string.e102)+", "+errorCode);
				break;
			case 103:
				q.d(w.e(
						R.string.e103)+", "+errorCode);
				break;
			case 104:
				q.d(w.e(
						R.string.e104)+", "+errorCode);
				break;
			case 105:
				q.d(w.e(
						R.string.e105)+", "+errorCode);
				break;
			case 106:
				q.d(w.e(
						R.string.e106)+", "+errorCode);
				break;
			case 107:
				q.d(w.e(
						R.string.e107)+", "+errorCode);
				break;
			case 108:
				q.d(w.e(
						R.string.e108)+", "+errorCode);
				break;
			case 109:
				q.d(w.e(
						R.string.e109)+", "+errorCode);
				break;
			case 110:
				q.d(w.e(
						R.string.e110)+", "+errorCode);
				break;
			case 111:
				q.d(w.e(
						R.string.e111)+", "+errorCode);
				break;
			case 112:
				q.d(w.e(
						R.string.e112)+", "+errorCode);
				break;
			case 113:
				q.d(w.e(
						R.string.e113)+", "+errorCode);
				break;
			case 114:
				q.d(w.e(
						R.string.e114)+", "+errorCode);
				break;
			case 115:
				q.d(w.e(
						R.string.e115)+", "+errorCode);
				break;
			case 116:
				q.d(w.e(
						R.string.e116)+", "+errorCode);
				break;
			case 117:
				q.d(w.e(
						R.string.e117)+", "+errorCode);
				break;
			case 118:
				q.d(w.e(
						R.string.e118)+", "+errorCode);
				break;
			case 119:
				q.d(w.e(
						R.string.e119)+", "+errorCode);
				break;
			case 120:
				q.d(w.e(
						R.string.e120)+", "+errorCode);
				break;
			case 121:
				q.d(w.e(
						R.string.e121)+", "+errorCode);
				break;
			case 122:
				q.d(w.e(
						R.string.e122)+", "+errorCode);
				break;
			case 123:
				q.d(w.e(
						R.string.e123)+", "+errorCode);
				break;
			case 124:
				q.d(w.e(
						R.string.e124)+", "+errorCode);
				break;
			case 125:
				q.d(w.e(
						R.string.e125)+", "+errorCode);
				break;
			case 126:
				q.d(w.e(
						R.string.e126)+", "+errorCode);
				break;
			case 127:
				q.d(w.e(
						R.string.e127)+", "+errorCode);
				break;
			case 128:
				q.d(w.e(
						R.string.e128)+", "+errorCode);
				break;
			case 129:
				q.d(w.e(
						R.string.e129)+", "+errorCode);
				break;
			case 130:
				q.d(w.e(
						R.string.e130)+", "+errorCode);
				break;
			case 131:
				q.d(w.e(
						R.string.e131)+", "+errorCode);
				break;
			case 132:
				q.d(w.e(
						R.string.e132)+", "+errorCode);
				break;
			case 133:
				q.d(w.e(
						R.string.e133)+", "+errorCode);
				break;
			case 134:
				q.d(w.e(
						R.string.e134)+", "+errorCode);
				break;
			case 135:
				q.d(w.e(
						R.string.e135)+", "+errorCode);
				break;
			case 404:
				q.d(w.e(
						R.string.e404)+", "+errorCode);
				break;
			case 405:
				q.d(w.e(
						R.string.e405)+", "+errorCode);
				break;
			case 406:
				q.d(w.e(
						R.string.e406)+", "+errorCode);
				break;
			case 407:
				q.d(w.e(
						R.string.e407)+", "+errorCode);
				break;
			case 408:
				q.d(w.e(
						R.string.e408)+", "+errorCode);
				break;
			case 409:
				q.d(w.e(
						R.string.e409)+", "+errorCode);
				break;
			case 410:
				q.d(w.e(
						R.string.e410)+", "+errorCode);
				break;
			case 411:
				q.d(w.e(
						R.string.e411)+", "+errorCode);
				break;
			case 412:
				q.d(w.e(
						R.string.e412)+", "+errorCode);
				break;
			case 413:
				q.d(w.e(
						R.string.e413)+", "+errorCode);
				break;
			case 414:
				q.d(w.e(
						R.string.e414)+", "+errorCode);
				break;
			case 415:
				q.d(w.e(
						R.string.e415)+", "+errorCode);
				break;
			case 416:
				q.d(w.e(
						R.string.e416)+", "+errorCode);
				break;
			case 417:
				q.d(w.e(
						R.string.e417)+", "+errorCode);
				break;
			case 418: // 用户在另外的设备上登录了, 需要重新登录
				// Shows a dialog over the activity from w.d() with a single confirm button.
				Activity a = w.d();
				MaterialDialog dialog = new MaterialDialog(a, MaterialDialog.getDEFAULT_BEHAVIOR());
				dialog.message(R.string.login_other_device, null, null);
				dialog.positiveButton(R.string.confirm, null, it -> {
					// 清理信息, 还要在清理了一些信息的情况下, 跳转到登录界面.
					SPUtils.getInstance().put("login", false);
					SPUtils.getInstance().put("sp.name", "");
					Intent intent = new Intent(a, SigninActivity.class);
					intent.putExtra("tag", "loginOtherDevice");
					a.startActivity(intent);
					// The button callback is a Kotlin function returning Unit, so it must return
					// Unit.INSTANCE.
					return Unit.INSTANCE;
				});
				// Neither the back key nor an outside touch closes this dialog, so the user has to
				// confirm.
				dialog.cancelable(false);
				dialog.cancelOnTouchOutside(false);
				dialog.show();
				break;
			case 901:
				q.d(w.e(
						R.string.e901)+", "+errorCode);
				break;
			case 902:
				q.d(w.e(
						R.string.e902)+", "+errorCode);
				break;
			case 313:
				q.d(w.e(
						R.string.e313)+", "+errorCode);
				break;
			case 318:
				q.d(w.e(
						R.string.e318)+", "+errorCode);
				break;
			case 327:
				q.d(w.e(
						R.string.e327)+", "+errorCode);
				break;
			default:
				q.a(R.string.error_code, 1, errorCode);
				break;
		}
	}

	/**
	 * Needs mDisposable, which onSubscribe always sets before it attaches this listener.
	 */
	@Override
	public void onCancel(@NotNull DialogInterface dialogInterface) {
		// Disposing cancels the running request, so no further result arrives for it.
		mDisposable.dispose();
		q.e(R.string.cancelled);
	}

	/**
	 * Rethrows any throwable, checked or not, without declaring it: T is inferred as
	 * RuntimeException at the call site and the erased cast never fails. The return type only lets
	 * callers write throw so the compiler sees the path end; it never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
