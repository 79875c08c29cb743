package uicomponents.model.apifront
