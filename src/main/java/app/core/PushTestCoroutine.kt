/*
 * Coroutine body that loads a page of news from the activity's repository, picks a random item,
 * waits five seconds and sends the item as a test notification with the next push id. The chosen
 * item is kept in the news field across the delay, because the label-2 resume has none of the
 * earlier locals, and the field is cleared before sending. Labels 1 to 3 mark the load, the delay
 * and the send; label 3 only checks the send's result and ends.
 */
package app.core

import com.elteren.news.radar.ui.TestActivity

import info.garlalix.news.model.News
import kotlin.random.Random

class PushTestCoroutine(@JvmField val activity: TestActivity, completion: Continue2?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var news: News? = null

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PushTestCoroutine(activity, completion as Continue2)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continue2) as PushTestCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result
        val news: News?
        when (label) {
            // Label 1 shares this branch so a resumed load flows into the same pick-and-wait
            // steps.
            0, 1 -> {
                if (label == 0) {
                    Results.throwOnFailure(outcome)
                    val repository = activity.repository.value as NewsRepository2
                    label = 1
                    outcome = repository.loadNews(0, 20, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    Results.throwOnFailure(outcome)
                }
                // Picks a random item from the first page of news.
                news = (outcome as Collection<*>).randomOrNull(Random.Default) as News?
                if (news == null) {
                    // An empty page ends the coroutine with no delay and no notification.
                    return Unit
                }
                this.news = news
                label = 2
                if (Delay.delay(5000L, this) === suspended) {
                    return suspended
                }
            }
            2 -> {
                news = this.news
                Results.throwOnFailure(outcome)
            }
            3 -> {
                Results.throwOnFailure(outcome)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The push id is taken only after the delay, when the notification is about to be sent.
        val pushId = AppContainer2.getPrefs().nextPushId()
        val helper = NewsPushHelper.FALLBACK
        val mode = PushMode.TEST
        this.news = null
        label = 3
        if (helper.sendSimpleNotification(news, "unlock_add_push", mode, pushId, this) === suspended) {
            return suspended
        }
        return Unit
    }
}
