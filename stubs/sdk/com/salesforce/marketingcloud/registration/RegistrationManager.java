// Stand-in for the Marketing Cloud SDK's registration (contact key) manager: only the members the
// app calls. The contact key is kept in memory once an edit is committed.
package com.salesforce.marketingcloud.registration;

public final class RegistrationManager {

    private String contactKey;

    public synchronized String getContactKey() {
        return contactKey;
    }

    public Editor edit() {
        return new Editor();
    }

    public final class Editor {
        private String pendingContactKey;

        public Editor setContactKey(String contactKey) {
            this.pendingContactKey = contactKey;
            return this;
        }

        public boolean commit() {
            synchronized (RegistrationManager.this) {
                contactKey = pendingContactKey;
            }
            return true;
        }
    }
}
