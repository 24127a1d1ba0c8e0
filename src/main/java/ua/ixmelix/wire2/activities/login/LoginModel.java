package ua.ixmelix.wire2.activities.login;

import android.database.Cursor;
import android.net.Uri;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.activities.base.BaseModel;
import ua.ixmelix.wire2.activities.base.CallsHistoryRepository;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.data.CallsHistoryDao;
import ua.ixmelix.wire2.core.managers.CallManager;
import ua.ixmelix.wire2.core.network.IxmelixAccount;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.session.SessionContract;

/**
 * Login data source: account requests, the saved account from the auth content provider, and
 * call-history upkeep.
 */
public final class LoginModel extends BaseModel implements CallsHistoryRepository, SessionContract {
  public static final Companion Companion = new Companion(null);

	private final CallsHistoryDao callsHistoryDao = IxmelixWireApplication.Companion.getDataBase().callsHistoryDao();
  private final CoroutineContext coroutineContext = JobKt.Job(null).plus(Dispatchers.getIO());
  /**
   * Error texts are resolved once, when the model is built.
   */
  private final String emptyLoginError = getStringResource(R.string.error_empty_login);
  private final String emptyPasswordError = getStringResource(R.string.error_empty_password);

  private final String wrongCredentialsError = getStringResource(R.string.error_wrong_login_or_password);
  private final String genericError = getStringResource(R.string.error_something_went_wrong);
	private final String timeoutError = getStringResource(R.string.error_timeout);

  public void addCallRecord(String wireCallId, String externalNumber) {
    CallsHistoryRepository.CallsHistoryHelper.insertCallRecord(this, wireCallId, externalNumber);
  }

  /**
   * Non-blocking: Retrofit enqueues the call and AccountDataCallback later picks exactly one of
   * the three handlers.
   */
  public final void login(String email, String password, Function1<? super String, Unit> onFailure, Function0<Unit> onNotEnoughTariff, Function1<? super IxmelixAccount, Unit> onSuccess) {
    IxmelixWireApplication.Companion.getServerApi().getAccountData(email, password).enqueue(new AccountDataCallback(this, onFailure, onNotEnoughTariff, onSuccess));
  }

  /**
   * Returns countAllCalls, whatever the method name says.
   */
  public int getPendingCallCount() {
    return CallsHistoryRepository.CallsHistoryHelper.countAllCalls(this);
  }

  /**
   * Returns countPendingCalls.
   */
  public int getFailedCallCount() {
    return CallsHistoryRepository.CallsHistoryHelper.countPendingCalls(this);
  }

	/**
	 * Adds a formatted call-time record for each synced call. A call whose formatted value is null
	 * is skipped.
	 */
	public final void updateCallTimestamps() {
		for (CallHistory callHistory : getCallHistory()) {
			// Status is 1 or 2 only when the "ANSWER" disposition check passes and callType is 0
			// or 1 respectively. Every other call gets 3.
			int callStatus = Intrinsics.areEqual((Object) callHistory.getDisposition(), (Object) "ANSWER") && callHistory.getCallType() == 0 ? 1 : Intrinsics.areEqual((Object) callHistory.getDisposition(), (Object) "ANSWER") && callHistory.getCallType() == 1 ? 2 : 3;
			// The start timestamp is scaled by 1000 before formatting; for example, 90 becomes
			// 90000.
			String externalNumber = CallManager.Companion.findCallLogNumber(IxmelixWireApplication.Companion.getAppContext(), callHistory.getStartTimeStamp() * 1000, callStatus);
			if (externalNumber != null) {
				addCallRecord(callHistory.getWireCallID(), externalNumber);
			}
		}
	}

  @Override
  public int getCallsCount() {
    return CallsHistoryRepository.CallsHistoryHelper.countUnuploadedCalls(this);
  }

  @Override
  public CallsHistoryDao getCallsHistoryDao() {
    return this.callsHistoryDao;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return this.coroutineContext;
  }

  /**
   * Only clears uploaded calls.
   */
  public void syncCallHistory() {
    CallsHistoryRepository.CallsHistoryHelper.clearUploadedCalls(this);
  }

  public List<CallHistory> getCallHistory() {
    return CallsHistoryRepository.CallsHistoryHelper.getSyncedCalls(this);
  }

  public final String getEmptyLoginError() {
    return this.emptyLoginError;
  }

  public final String getEmptyPasswordError() {
    return this.emptyPasswordError;
  }

  public final String getGenericError() {
    return this.genericError;
  }

  public final String getTimeoutError() {
    return this.timeoutError;
  }

  public final String getWrongCredentialsError() {
    return this.wrongCredentialsError;
  }

  /**
   * Returns null when the provider gives no cursor, no rows, or an empty login in the first row.
   * Only the first row is read. A null login throws, because its length is read.
   */
  public final IxmelixAccount getSavedAccount() {
    IxmelixAccount user;
    Cursor cursor = IxmelixWireApplication.Companion.getAppContext().getContentResolver().query(Uri.parse("content://ua.ixmelix.wire2.auth"), null, null, null, null);
    if (cursor != null && cursor.moveToFirst()) {
      CharSequence login = cursor.getString(cursor.getColumnIndex("login"));
      if (login.length() > 0) {
        CursorStringGetter getData = new CursorStringGetter(cursor);
        CursorIntGetter getIntData = new CursorIntGetter(cursor);
        String id = getData.invoke("id");
        String email = getData.invoke("login");
        String sessionMask = getData.invoke("sessionMask");
        String wireHost = getData.invoke("wireHost");
        String wireIsEnabled = getData.invoke("wireIsEnabled");
        // Debug mode is on only when the column holds exactly 1.
        boolean wireDebugMode = getIntData.invoke("wireDebugMode") == 1;
        user = new IxmelixAccount(id, email, sessionMask, wireHost, wireIsEnabled, wireDebugMode);
      } else {
        user = null;
      }
    } else {
      user = null;
    }
    // The cursor is closed on every path that reaches here, including when null is returned.
    if (cursor != null) {
      cursor.close();
    }
    return user;
  }

  public List<CallsHistoryRepository.ErrorsStatistic> getPendingCalls() {
    return CallsHistoryRepository.CallsHistoryHelper.getErrorsByType(this);
  }

  public static final class Companion {
		private Companion() {
		}

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
