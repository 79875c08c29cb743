package com.melvalor.android;

import androidx.annotation.NonNull;

/**
 * Object used to configure the Melvalor client for a specific account and dataset. Instances of this class should
 * be instantiated using the {@link ClientConfiguration.Builder} class.
 *
 * @see Melvalor#start(ClientConfiguration)
 * @see Melvalor#start(String, String)
 */

public class ClientConfiguration {

    /**
     * Create a Builder for creating ClientConfiguration objects
     */
    public static class Builder {

        /**
         * Each Builder owns one mutable configuration until build() is called; unset fields stay
         * null, including usePushNotifications.
         */
        private ClientConfiguration clientConfiguration = new ClientConfiguration();

        /**
         * Set the account field of the ClientConfiguration object being built.
         *
         * @param account The name of the account.
         * @return this
         */
        public Builder account(@NonNull String account) {
            this.clientConfiguration.account = account;
            return this;
        }

        /**
         * Set the dataset field of the ClientConfiguration object being built.
         *
         * @param dataset The name of the dataset.
         * @return this
         */
        public Builder dataset(@NonNull String dataset) {
            this.clientConfiguration.dataset = dataset;
            return this;
        }

        /**
         * Set the usePushNotifications field of the ClientConfiguration object being built.
         *
         * @param usePushNotifications Determines whether to use push notifications via {@link Melvalor#start(ClientConfiguration)}.
         * @return this
         */
        public Builder usePushNotifications(Boolean usePushNotifications) {
            this.clientConfiguration.usePushNotifications = usePushNotifications;
            return this;
        }

        /**
         * Build a new ClientConfiguration object after the required fields have been set.
         *
         * After the ClientConfiguration is created when this method is called, the Builder object's state
         * is cleared so that a new object can be created using the same Builder instance.
         *
         * @return the client configuration object
         */
        public ClientConfiguration build() {
            // Hands out the configuration built so far and starts a fresh one, so later setter
            // calls on this Builder never change an object already returned.
            ClientConfiguration clientConfiguration = this.clientConfiguration;
            this.clientConfiguration = new ClientConfiguration();
            return clientConfiguration;
        }
    }

    private String account;
    private String dataset;
    private Boolean usePushNotifications;

    public String getAccount() {
        return account;
    }

    public String getDataset() {
        return dataset;
    }

    /**
     * Returns a boxed Boolean, so callers must handle null when the Builder never set it.
     */
    public Boolean usePushNotifications() {
        return usePushNotifications;
    }

    /**
     * Private so instances can only come from the Builder.
     */
    private ClientConfiguration() {
    }
}
