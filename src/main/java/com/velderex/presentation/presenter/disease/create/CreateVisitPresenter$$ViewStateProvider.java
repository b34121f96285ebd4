/*
 * Supplies the view state for the visit-creation presenter by building a new
 * CreateVisitView$$State instance each time getViewState is called.
 */
package com.velderex.presentation.presenter.disease.create;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.velderex.presentation.view.disease.CreateVisitView$$State;

public class CreateVisitPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CreateVisitView$$State();
    }

}
