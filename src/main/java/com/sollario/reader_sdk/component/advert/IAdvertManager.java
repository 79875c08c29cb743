package com.sollario.reader_sdk.component.advert;

// SKELETON
public interface IAdvertManager {
}
