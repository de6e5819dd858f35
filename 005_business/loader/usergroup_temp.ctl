LOAD DATA
APPEND
INTO TABLE tl_usergroup_temp
FIELDS TERMINATED BY '|'
TRAILING NULLCOLS
(vc2mobile, vc2name, numlogid, vc2status)
