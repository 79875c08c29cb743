package uicomponents.model.paywall
