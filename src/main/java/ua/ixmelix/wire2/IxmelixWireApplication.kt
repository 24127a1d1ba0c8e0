package ua.ixmelix.wire2

import android.content.Context
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat
import androidx.room.Room

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.google.gson.GsonBuilder
import com.orhanobut.hawk.Hawk

import com.crashlytics.android.Crashlytics
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

import io.fabric.sdk.android.Fabric

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ua.ixmelix.wire2.core.data.CallsHistoryDataBase
import ua.ixmelix.wire2.core.network.ConverterFactory
import ua.ixmelix.wire2.core.network.ServerApi

class IxmelixWireApplication : MultiDexApplication() {

	/**
	 * These are assigned in onCreate. Reading any of them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	companion object {
        lateinit var appContext: Context
        lateinit var dataBase: CallsHistoryDataBase
        lateinit var telephonyManager: TelephonyManager
        lateinit var serverApi: ServerApi
    }

    override fun onCreate() {
        super.onCreate()

        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        val gson = gsonBuilder.create()

        val okHttp = OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        serverApi = Retrofit.Builder()
            .baseUrl("https://my.recorder.example/")
            .addConverterFactory(ConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttp)
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .build()
            .create(ServerApi::class.java)

        dataBase = Room.databaseBuilder(this, CallsHistoryDataBase::class.java, "ixmelix-wire-db")
            .addMigrations(CallsHistoryDataBase.MIGRATION_1_2, CallsHistoryDataBase.MIGRATION_2_3)
            .build()

        Hawk.init(this).build()

        // appContext is set only after the database and client exist.
        appContext = applicationContext
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        Fabric.with(this, Crashlytics())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
