package app.core;

/**
 * The class MessageBundle loads its message resources through.
 */
final class Stub {

}
