/*
 * Supplies the view state for the disease-detail presenter by building a new
 * DiseaseDetailedView$$State instance each time getViewState is called.
 */
package com.velderex.presentation.presenter.disease.detailed;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.velderex.presentation.view.disease.DiseaseDetailedView$$State;

public class DiseaseDetailedPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DiseaseDetailedView$$State();
    }

}
