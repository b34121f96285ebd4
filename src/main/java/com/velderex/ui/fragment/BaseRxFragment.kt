package com.velderex.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.MvpDelegate
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid

import io.reactivex.subjects.BehaviorSubject

/**
 * A fragment whose Moxy presenters follow its lifecycle and whose Rx streams can be bound to it.
 */
abstract class BaseRxFragment : Fragment() {

    /**
     * A BehaviorSubject replays the latest event, so a stream bound late still learns the current
     * lifecycle stage.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    /**
     * True from onSaveInstanceState until the next start or resume. onDestroy reads it to know the
     * fragment will be restored.
     */
    private var isMvpStateSaved = false

    private val mvpDelegate: MvpDelegate<out BaseRxFragment> by lazy { MvpDelegate(this) }

    /**
     * Ends the stream at the given event.
     */
    fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> =
            RxLifecycle.bindUntilEvent(lifecycleSubject, event)

    /**
     * Ends the stream at the event that mirrors the one it was bound in, e.g. DESTROY_VIEW for a
     * stream bound after CREATE_VIEW.
     */
    fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindFragment(lifecycleSubject)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
        isMvpStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        isMvpStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onPause() {
        // Teardown events go out before super, so bound streams end before the fragment tears
        // down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isMvpStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        // Detached here as well as in onStop, since state can be saved without a stop following.
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
        mvpDelegate.onDetach()
        // Moxy is told the view is gone, but the presenters stay until onDestroy decides.
        mvpDelegate.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()

        // The presenters die with the screen: when the activity finishes, or when this fragment
        // (or a parent) is removed. A fragment destroyed after its state was saved comes back,
        // so its presenters are kept.
        if (requireActivity().isFinishing) {
            mvpDelegate.onDestroy()
            return
        }
        if (isMvpStateSaved) {
            isMvpStateSaved = false
            return
        }
        var anyParentIsRemoving = false
        var parent = parentFragment
        // Walks up every ancestor, since removing any one of them removes this fragment too.
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }
        if (isRemoving || anyParentIsRemoving) {
            mvpDelegate.onDestroy()
        }
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
}
