package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zenvono.viewmodel.CardViewModel
import com.zenvono.viewmodel.MainViewModel
import com.zenvono.viewmodel.SingleCardViewModel
import com.zenvono.viewmodel.UserDataListViewModel
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The app's servers share one base URL: the setting zenvono.server.url (the local stand-in server
 * on this machine), else ApiService's own.
 */
val appModule = module {
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty("zenvono.server.url") ?: ApiService.COMPANION.baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { get<Retrofit>().create(ServantApi::class.java) }
    single { get<Retrofit>().create(ReportApi::class.java) }
    single { get<Retrofit>().create(LoginApi::class.java) }
    single { get<Retrofit>().create(ApiService::class.java) }
    single { DdayRepository() }
    single { StudyRepository(get(), get(), get(), get(), get()) }
    viewModel { CardViewModel(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { SingleCardViewModel(get()) }
    viewModel { UserDataListViewModel(get()) }
}

/**
 * Brings the content database up to the server's versions (the Application starts it once Koin is
 * up). It ends with a LoadCompleteEvent; a download that fails posts one with success false, which
 * the intro shows as a network error.
 */
fun startContentDownload(repo: StudyRepository): Job = MainScope().launch {
    try {
        repo.checkDBInfo()
    } catch (e: Exception) {
        AppLog.error("checkDBInfo failed : $e")
        EventBus.getDefault().post(LoadCompleteEvent(false, false))
    }
}
