/*
 * The name of its only constant fills the token field of each header that addHeader builds.
 */
package com.evtetec.hrp2p.signal;

enum CredentialKind {
    token
}
