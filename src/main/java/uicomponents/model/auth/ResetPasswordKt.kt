package uicomponents.model.auth
