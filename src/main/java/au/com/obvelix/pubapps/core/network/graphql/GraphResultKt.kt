package au.com.obvelix.pubapps.core.network.graphql
