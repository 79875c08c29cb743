package com.sollario.configlib.model

/**
 * The subscriptions block's "subpage" entry. Nothing reads its keys yet, so it holds none.
 */
class Subpage
