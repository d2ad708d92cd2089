package com.lanrevex.finance.model;

/**
 * A non-400 failure, such as access_denied on an expired token.
 */
public class ApiHttpError extends HttpError {
}
